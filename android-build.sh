#!/bin/sh
# What Maven can't do: put AAR classes on the class path, run aapt (R.java + resources APK), gcc (the native stand-in).
# Run by exec-maven-plugin at generate-sources:  sh android-build.sh ${project.build.directory} ${java.home}
set -eu
cd "$(dirname "$0")"
T=$1 INC="$2/include"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/native"
RES="-S src/main/res" PKGS=""
for f in "$T"/aars/*.aar "$T"/aars-test/*.aar; do        # copied there by maven-dependency-plugin
  [ -f "$f" ] || continue
  d="$T/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  case "$f" in
    */aars-test/*) out="$T/test-classes" ;;              # androidx.test:monitor etc. (test scope)
    *) out="$T/classes"
       [ -d "$d/res" ] && RES="$RES -S $d/res"
       [ -s "$d/R.txt" ] && PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")" ;;
  esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_"
gcc -shared -fPIC -O2 -I"$INC" -I"$INC/linux" -o "$T/native/libcompression.so" stubs/native/compression.c
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
