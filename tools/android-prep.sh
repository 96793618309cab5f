#!/usr/bin/env bash
# Android build step for a Maven build without the Android SDK (run by exec-maven-plugin
# at generate-sources; needs Debian's packages aapt and android-framework-res).
#  1. copies the built sources (src/main/java less tools/left-out.txt) into target/app-src;
#  2. unzips the AARs that maven-dependency-plugin copied (copy-dependencies, includeTypes=aar)
#     into target/aar-files/{main,test} and puts their classes (classes.jar, libs/*.jar) into
#     target/classes (main) / target/test-classes (test-scope AARs such as androidx.test:monitor);
#  3. merges the app's res/ with the AARs' res/ (dropping resources for API levels above the
#     framework's: Debian's framework-res.apk is API 29; tools/fix-res.pl rewrites aapt2-only
#     syntax), runs aapt 1 once for R.java of the app package and the resource apk, and
#     writes each library package's R.java from its R.txt (tools/gen-lib-r.pl);
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
set -euo pipefail
BASEDIR=$(cd "${1:?usage: android-prep.sh BASEDIR R_PACKAGE}" && pwd)
R_PACKAGE=${2:?usage: android-prep.sh BASEDIR R_PACKAGE}
T="$BASEDIR/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_API=${ANDROID_FRAMEWORK_API:-29}
command -v aapt >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes"
# 1. the app's sources that are built: src/main/java less the files named in tools/left-out.txt (see README)
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
tar -C "$BASEDIR/src/main/java" --exclude-from=<(grep -v '^#' "$BASEDIR/tools/left-out.txt") -cf - . | tar -C "$T/app-src" -xf -
# 2. unzip the AARs copied by maven-dependency-plugin (copy-dependencies, includeTypes=aar)
rm -rf "$T/aars" "$T/aars-test"; mkdir -p "$T/aars" "$T/aars-test"
for kind in main test; do
  dest="$T/aars"; [ $kind = test ] && dest="$T/aars-test"
  for aar in "$T/aar-files/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dest/$name"; rm -rf "$dest/$name/jni"
  done
done
# 2. their classes
for dir in "$T"/aars/*/ "$T"/aars-test/*/; do
  [ -d "$dir" ] || continue
  case "$dir" in "$T"/aars-test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
done

# 3. resources
RES="$T/aar-res"; rm -rf "$RES" "$T/generated-sources/r"; mkdir -p "$RES" "$T/generated-sources/r"
args=()
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")
[ -d "$BASEDIR/src/main/res" ] && args+=(-S "$BASEDIR/src/main/res")
pkgs=(); librs=()
for dir in "$T"/aars/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$R_PACKAGE" ] && [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); librs+=("$pkg=$dir/R.txt"); fi
  if [ ! -d "$dir/res" ] || [ -z "$(ls -A "$dir/res")" ]; then continue; fi
  name=$(basename "$dir")
  cp -r "$dir/res" "$RES/$name"
  # drop qualifier folders for API levels the API-29 framework-res cannot link (e.g. values-v31 with android:lStar)
  for q in "$RES/$name"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    api=$(basename "$q" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
    if [ -n "$api" ] && [ "$api" -gt "$MAX_API" ]; then rm -rf "$q"; fi
  done
  # attributes newer than API 29 that appear in unversioned resources
  { grep -rlE 'android:lStar' "$RES/$name" 2>/dev/null || true; } | while read -r f; do
    sed -i -E '/<attr name="android:lStar"[^>]*\/>/d; s/ android:lStar="[^"]*"//g; /<item name="android:lStar">/d' "$f"
  done
  args+=(-S "$RES/$name")
done
perl "$BASEDIR/tools/fix-res.pl" "$RES"
mkdir -p "$T/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${args[@]}" -I "$FRAMEWORK" \
  --custom-package "$R_PACKAGE" --extra-packages com.talrovan.fuelprice.frontend.control --output-text-symbols "$T/aapt" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# R classes of the libraries: only their own symbols (R.txt in each AAR), final ids from the app's R.txt
perl "$BASEDIR/tools/gen-lib-r.pl" "$T/aapt/R.txt" "$T/generated-sources/r" "${librs[@]}"

# 4. Robolectric's test config (binary resources)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$R_PACKAGE
PROPS
echo "android-prep: $(ls "$T"/aars | wc -l) AARs, ${#pkgs[@]} R packages, $(find "$T/generated-sources/r" -name R.java | wc -l) R.java"
