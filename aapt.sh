#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies' classes, makes R and the
# resources apk with aapt, and tells Robolectric where they are.
# Usage: aapt.sh PROJECT_DIR BUILD_DIR FRAMEWORK_RES_APK
set -e
base=$1; cd "$2"
rm -rf aars; mkdir -p aars generated-sources/r classes test-classes/com/android/tools
# aar-main: the app's AARs, into classes; aar-test: the tests' AARs, into test-classes
unpack() {
  for a in $(find "$1" -name '*.aar'); do
    d=aars/${a//\//_}
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$2"
  done
}
unpack aar-main classes
unpack aar-test test-classes
res=(); pkgs=''
for a in $(find aar-main -name '*.aar'); do
  d=aars/${a//\//_}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$3" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/resources.ap_" \
  "$base/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
