#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). From the AARs copied to
# $BUILD/aar/{main,test}: 1) unpack their classes into target/classes (main) and
# target/test-classes (test); 2) aapt: R.java for the app + every library package,
# and resources.ap_; 3) write Robolectric's com/android/tools/test_config.properties.
# Needs Debian's aapt + android-framework-res.
set -euo pipefail
B=${BASEDIR:-$PWD}; BUILD=${ANDROID_BUILD_DIR:-$B/target/android}
MANIFEST=$B/src/main/AndroidManifest.xml; RES=$B/src/main/res; ASSETS=$B/src/main/assets
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAR_TOOL:-jar}; [ -x "$JAR" ] || JAR=jar
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "apt-get install aapt android-framework-res" >&2; exit 1; }
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi; }

rm -rf "$BUILD/x" "$BUILD/r"; mkdir -p "$BUILD/x" "$BUILD/r"
for scope in main test; do
  dest=${CLASSES_DIR:-$B/target/classes}; [ $scope = test ] && dest=${TEST_CLASSES_DIR:-$B/target/test-classes}
  mkdir -p "$dest"
  for aar in "$BUILD/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$BUILD/x/$(basename "$aar" .aar); mkdir -p "$d"; unz "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unz "$j" "$dest"; fi; done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app=$(pkg "$MANIFEST"); args=(-S "$RES"); pkgs=()   # first -S wins: app overrides libs
for d in "$BUILD"/x/*; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg "$d/AndroidManifest.xml")"); fi  # its code reads its R
done
if [ -d "$ASSETS" ]; then args+=(-A "$ASSETS"); fi
pkgs+=(android.plus)   # the app's own android.plus views read their R there
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${args[@]}" \
  --extra-packages "$extra" -J "$BUILD/r" -F "$BUILD/resources.ap_"

cfg=$BUILD/test-config/com/android/tools; mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$BUILD/resources.ap_" "$app" > "$cfg/test_config.properties"
echo "prepare-android: $(ls "$BUILD"/x | wc -l) AARs; R for $app and ${extra//:/ }"
