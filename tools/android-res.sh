#!/usr/bin/env bash
# Android glue for a plain Maven (packaging jar) build, run by exec-maven-plugin in
# generate-sources right after maven-dependency-plugin:build-classpath has written the
# absolute paths of the AAR dependencies (in the local Maven repository) to
#   target/aar/compile.path   compile-scope AARs (support library, rxandroid, ...)
#   target/aar/test.path      test-scope AARs (androidx.test:monitor, ...)
# This script
#   1. unzips each AAR to target/aar/exploded/<group tail>-<file name>/, extracts its classes.jar
#      (+ libs/*.jar) into target/classes (compile AARs) or target/test-classes (test AARs),
#      i.e. onto Maven's compile / test class paths;
#   2. runs aapt over src/main/res + every compile AAR's res/ (--auto-add-overlay; app first,
#      then AARs in path order - no two of this set define the same resource):
#      R.java for the app package and, through --extra-packages, for every AAR manifest
#      package, into target/generated-sources/aapt (added as a source root by the pom);
#      and the compiled resource apk target/resources.ap_ (manifest + resources.arsc + res/);
#   3. writes target/test-classes/com/android/tools/test_config.properties, which
#      Robolectric (binary resources mode) reads from the test class path.
# Usage: android-res.sh <project.basedir> <project.build.directory>
# Needs: aapt and framework-res.apk (apt-get install aapt android-framework-res);
#        unzip, or else the JDK's jar.
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
BUILD=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
EXPLODED=$BUILD/aar/exploded
GEN=$BUILD/generated-sources/aapt
RES_APK=$BUILD/resources.ap_
STAMP=$BUILD/aar/aapt.stamp
LIST=$BUILD/aar/aars.list

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null 2>&1 || die "'$AAPT' not found (apt-get install aapt android-framework-res)"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing (apt-get install android-framework-res)"
[ -f "$MANIFEST" ] || die "$MANIFEST missing"

unzip_to() { # <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# package="..." of an AndroidManifest.xml (the attribute may sit on its own line)
manifest_package() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }

# AAR files listed (path-separator separated) by dependency:build-classpath
read_path() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d' | LC_ALL=C sort || true; }
mapfile -t COMPILE_AARS < <(read_path "$BUILD/aar/compile.path")
mapfile -t TEST_AARS < <(read_path "$BUILD/aar/test.path")

# When the set of AARs changed (version bump, new library), classes of the old set would
# linger in target/classes: start those output folders afresh (javac then recompiles).
current=$(printf 'compile %s\n' "${COMPILE_AARS[@]}"; printf 'test %s\n' "${TEST_AARS[@]}")
if [ ! -f "$LIST" ] || [ "$(cat "$LIST")" != "$current" ]; then
  if [ -f "$LIST" ]; then
    echo "android-res.sh: AAR set changed, cleaning class output and exploded AARs"
    rm -rf "$BUILD/classes" "$BUILD/test-classes" "$EXPLODED" "$GEN" "$RES_APK" "$STAMP"
  fi
  mkdir -p "$BUILD/aar"
  printf '%s' "$current" > "$LIST"
fi

explode() { # <aar file> -> prints exploded dir
  local g; g=$(basename "$(dirname "$(dirname "$(dirname "$1")")")")   # last groupId segment
  local n=$EXPLODED/$g-$(basename "$1" .aar)
  if [ ! -f "$n/.exploded" ] || [ "$1" -nt "$n/.exploded" ]; then
    rm -rf "$n" && unzip_to "$1" "$n" && touch "$n/.exploded"
  fi
  printf '%s\n' "$n"
}

extract_classes() { # <exploded aar dir> <class output dir>
  local j
  mkdir -p "$2"
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip_to "$j" "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# 1. classes (every build: cheap, and keeps target/classes complete after a partial clean)
APP_PKG=$(manifest_package "$MANIFEST")
[ -n "$APP_PKG" ] || die "no package= in $MANIFEST"
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")   # first -S wins: the app overrides libraries
pkgs=()
for aar in "${COMPILE_AARS[@]}"; do
  d=$(explode "$aar")
  extract_classes "$d" "$BUILD/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(manifest_package "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  fi
done
for aar in "${TEST_AARS[@]}"; do
  extract_classes "$(explode "$aar")" "$BUILD/test-classes"
done

# 2. resources: R.java (app + library packages) and the resource apk
extra=$( ((${#pkgs[@]})) && printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: - || true)
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")
inputs=("$MANIFEST" "${BASH_SOURCE[0]}" "$LIST")
[ -d "$APP_RES" ] && inputs+=("$APP_RES")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$STAMP" ] && [ -f "$RES_APK" ] && [ -d "$GEN" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"
else
  rm -rf "$GEN" "$RES_APK" "$STAMP"
  mkdir -p "$GEN"
  echo "android-res.sh: aapt: $APP_PKG + ${#pkgs[@]} library R packages, $(( ${#res_args[@]} / 2 )) res dirs"
  extra_args=()
  [ -n "$extra" ] && extra_args=(--extra-packages "$extra")
  "$AAPT" package -f -m \
    --auto-add-overlay --no-version-vectors --no-crunch \
    -M "$MANIFEST" \
    -I "$FRAMEWORK_RES" \
    "${res_args[@]}" "${asset_args[@]}" "${extra_args[@]}" \
    -J "$GEN" \
    -F "$RES_APK"
  touch "$STAMP"
fi

# 3. Robolectric's build-system config, looked up on the test class path
CFG=$BUILD/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$APP_PKG
EOF
