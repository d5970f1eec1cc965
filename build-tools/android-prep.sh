#!/usr/bin/env bash
# Prepares the Android app for javac + Robolectric under plain Maven.
# Called by Maven (generate-sources) as: android-prep.sh <basedir> <build dir>
#   1. unpacks every AAR that maven-dependency-plugin copied to <build>/aar-files/{main,all}
#      (Maven cannot unpack *.aar itself)
#   2. unzips their classes.jar (and libs/*.jar) into <build>/classes (main AARs) or
#      <build>/test-classes (AARs only the tests bring, e.g. androidx.test:monitor)
#   3. runs aapt once: R.java for the app and for every AAR that has resources
#      (--extra-packages), plus the binary resource apk Robolectric loads
#   4. writes Robolectric's test_config.properties pointing at that apk and the manifest
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install -y aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/aar" "$GEN"

extract() { # <zip> <dest dir>
  mkdir -p "$2"
  (cd "$2" && jar xf "$1")
  rm -rf "$2/META-INF/MANIFEST.MF"
}

res_args=()
pkgs=()
for aar in "$OUT"/aar-files/all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$OUT/aar/$name
  if ! cmp -s "$aar" "$dir.aar"; then
    rm -rf "$dir" "$dir.aar"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    cp "$aar" "$dir.aar"
  fi
  if [ -e "$OUT/aar-files/main/$name.aar" ]; then dest=$OUT/classes; main=1; else dest=$OUT/test-classes; main=0; fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && extract "$j" "$dest"
  done
  if [ $main = 1 ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  fi
done

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
assets=()
if [ -d "$ASSETS" ]; then assets=(-A "$ASSETS"); fi

# One aapt run writes R.java and the apk, so their resource ids agree.
TMP=$OUT/aapt-tmp
rm -rf "$TMP"; mkdir -p "$TMP/gen"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$TMP/gen" "${extra[@]}" -F "$TMP/resources.ap_"
mv -f "$TMP/resources.ap_" "$APK"
# Copy an R.java only when it changed, so that javac's incremental check stays quiet.
(cd "$TMP/gen" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$TMP/gen/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$TMP/gen/$f" "$GEN/$f"; fi
done
rm -rf "$TMP"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=com.jaltevik.antiwteflik
PROPS
