#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has copied every AAR dependency into
# target/aars/main/ (compile/runtime scope) and target/aars/test/ (test-only).
#
#  0. unzips each AAR next to itself (target/aars/<scope>/<artifact>/);
#  1. puts each AAR's classes.jar and libs/*.jar on the class path by
#     unzipping them into target/classes (test-only AARs: target/test-classes);
#  2. runs aapt over the app's res/ plus every AAR's res/, writing R.java for
#     the app package and for every library package (--extra-packages) into
#     target/generated-sources/r, and a binary resources apk;
#     (aapt's Manifest.java is dropped: the project holds its own);
#  3. writes com/android/tools/test_config.properties so that Robolectric uses
#     that apk (binary resources) and the app's manifest.
#
# usage: android-resources.sh <project basedir> <project build directory>
set -euo pipefail

basedir=$1
target=$2

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
app_assets=$basedir/src/main/assets

aars_main=$target/aars/main
aars_test=$target/aars/test
classes=$target/classes
test_classes=$target/test-classes
gen=$target/generated-sources/r
out=$target/android
apk=$out/resources.ap_

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-resources.sh: aapt or $FRAMEWORK_RES is missing;" \
       "run scripts/install-android-tools.sh (apt-get install aapt android-framework-res)" >&2
  exit 1
fi

# package="..." of an AndroidManifest.xml (text form, as shipped in AARs)
manifest_package() {
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

app_pkg=$(manifest_package "$manifest")
[ -n "$app_pkg" ] || { echo "no package= in $manifest" >&2; exit 1; }

mkdir -p "$classes" "$test_classes" "$out"
rm -rf "$gen" "$out/assets" && mkdir -p "$gen" "$out/assets"

# 1. class path
unpack_jars() { # <aar dir> <destination>
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

shopt -s nullglob
# 0. explode the AARs
for aar in "$aars_main"/*.aar "$aars_test"/*.aar; do
  rm -rf "${aar%.aar}"
  unzip -qo "$aar" -d "${aar%.aar}"
done
main_aars=("$aars_main"/*/)
test_aars=("$aars_test"/*/)
for d in "${main_aars[@]}"; do unpack_jars "$d" "$classes"; done
for d in "${test_aars[@]}"; do unpack_jars "$d" "$test_classes"; done

# 2. resources: app res first (first -S wins), then the libraries
res_args=()
[ -d "$app_res" ] && res_args+=(-S "$app_res")
pkgs=()
for d in "${main_aars[@]}"; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then
    cp -R "$d/assets/." "$out/assets/"
  fi
  p=$(manifest_package "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then
    pkgs+=("$p")
  fi
done
[ -d "$app_assets" ] && cp -R "$app_assets/." "$out/assets/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m \
  --auto-add-overlay --no-crunch \
  -M "$manifest" \
  "${res_args[@]}" \
  -A "$out/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$apk"

# the project keeps its own teltatra/bonus/com/teltatra/Manifest.java (the permission class): compile that one
rm -f "$gen/${app_pkg//.//}/Manifest.java"

# 3. Robolectric's build-system configuration (binary resources)
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS

echo "android-resources.sh: ${#main_aars[@]} AARs (+${#test_aars[@]} test-only), R for $app_pkg${extra:+:$extra}, apk $apk"
