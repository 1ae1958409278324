#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#
#  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath):
#       main-scope AARs -> classes.jar (+ libs/*.jar) expanded into target/classes
#       test-only AARs  -> expanded into target/test-classes
#  2. runs Debian's aapt (v1) once over the app's res/ plus every AAR's res/ to produce
#       - R.java for the app package and, via --extra-packages, for every library package
#         that has resources (android.support.v7.appcompat.R, ...)
#       - the compiled resource apk that Robolectric loads in binary-resources mode
#  3. writes com/android/tools/test_config.properties into target/test-classes.
#
# All inputs come from environment variables set in pom.xml. Nothing is arch-specific.
set -euo pipefail

: "${AAPT:=aapt}"
: "${ANDROID_JAR:?}" "${APP_PACKAGE:?}" "${APP_MANIFEST:?}" "${APP_RES:?}" "${APP_ASSETS:?}"
: "${AAR_LIST_MAIN:?}" "${AAR_LIST_TEST:?}" "${WORK_DIR:?}" "${R_DIR:?}"
: "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${JAR_TOOL:?}" "${POM_FILE:?}"

command -v "$AAPT" >/dev/null 2>&1 || {
  echo "android-res.sh: '$AAPT' not found; install it with: apt-get install -y aapt android-framework-res" >&2
  exit 1
}
[ -f "$ANDROID_JAR" ] || {
  echo "android-res.sh: $ANDROID_JAR missing; install it with: apt-get install -y android-framework-res" >&2
  exit 1
}

APK="$WORK_DIR/resources.ap_"
TEST_CONFIG="$TEST_CLASSES_DIR/com/android/tools/test_config.properties"
STAMP="$WORK_DIR/inputs.sha256"

# dependency:build-classpath writes one ':'-separated line; keep only .aar entries, in Maven's
# (pre-order) resolution order: dependents come before their dependencies.
aar_list() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
apklib_list() { tr ':' '\n' < "$1" | grep '\.apklib$' || true; }
main_aars=$(aar_list "$AAR_LIST_MAIN")
test_aars=$(aar_list "$AAR_LIST_TEST" | grep -vxF -e "$main_aars" || true)

# ---- up-to-date check: skip everything if no input changed since the last run -------------
signature() {
  {
    printf '%s\n' "$main_aars" "$test_aars" "$(apklib_list "$AAR_LIST_MAIN")" "$AAPT" "$ANDROID_JAR"
    sha256sum "$0" "$POM_FILE" "$APP_MANIFEST"
    for d in "$APP_RES" "$APP_ASSETS"; do
      if [ -d "$d" ]; then find "$d" -type f -printf '%P %s %T@\n' | LC_ALL=C sort; fi
    done
  } | sha256sum | cut -d' ' -f1
}
sig=$(signature)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$sig" ] && [ -f "$APK" ] && [ -f "$TEST_CONFIG" ] \
   && [ -f "$CLASSES_DIR/.aar-classes" ] && [ -d "$R_DIR" ]; then
  exit 0
fi

rm -rf "$WORK_DIR/aar" "$R_DIR"
mkdir -p "$WORK_DIR/aar/main" "$WORK_DIR/aar/test" "$R_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" \
         "$(dirname "$TEST_CONFIG")"

# extract <zip> <dest-dir>: Info-ZIP unzip when installed (fast), else the JDK's jar tool
extract() {
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "$JAR_TOOL" xf "$1")
  fi
}

# unpack_aars <list> <dest-subdir> <classes-dir>
unpack_aars() {
  local list=$1 dest=$2 classes=$3 i=0 aar dir jar
  while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    # index prefix keeps order and avoids clashes (android.arch.core:runtime vs
    # android.arch.lifecycle:runtime are both runtime-1.1.1.aar)
    dir="$WORK_DIR/aar/$dest/$(printf '%02d' "$i")-$(basename "$aar" .aar)"
    i=$((i + 1))
    mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$classes"; fi
    done
  done <<< "$list"
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack_aars "$main_aars" main "$CLASSES_DIR"
# apklibs (sources + res): sources join the generated R sources, res goes to aapt like an AAR's
while IFS= read -r lib; do
  [ -n "$lib" ] || continue
  dir="$WORK_DIR/aar/main/zz-$(basename "$lib" .apklib)"
  mkdir -p "$dir"
  extract "$lib" "$dir"
  if [ -d "$dir/src" ]; then (cd "$dir/src" && find . -name '*.java' -exec cp --parents {} "$R_DIR" \;); fi
  # ViewPagerIndicator 2.4.1 declares a private hasDividerBeforeChildAt; android-all
  # 35's LinearLayout has a public one, so the method must be public to compile
  f="$R_DIR/com/viewpagerindicator/IcsLinearLayout.java"
  if [ -f "$f" ]; then sed -i 's/private boolean hasDividerBeforeChildAt/public boolean hasDividerBeforeChildAt/' "$f"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then echo "x" > "$dir/R.txt"; fi
done <<< "$(apklib_list "$AAR_LIST_MAIN")"
unpack_aars "$test_aars" test "$TEST_CLASSES_DIR"
touch "$CLASSES_DIR/.aar-classes"

# ---- aapt ------------------------------------------------------------------------------------
# App res first: with -S, the first directory wins; later ones are overlays (--auto-add-overlay
# lets them add new resources). Libraries follow in dependents-before-dependencies order.
res_args=(-S "$APP_RES")
pkgs=()
for dir in "$WORK_DIR"/aar/main/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # every library that has an R.txt with symbols needs its own R class at run time
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then pkgs+=("$pkg"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

extra_args=()
if [ -n "$extra" ]; then extra_args=(--extra-packages "$extra"); fi
asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args=(-A "$APP_ASSETS"); fi

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$APP_MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$ANDROID_JAR" \
  "${extra_args[@]}" \
  -J "$R_DIR" \
  -F "$APK"

# ---- Robolectric build-system API (read by RobolectricTestRunner) -----------------------------
cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$APP_MANIFEST
android_resource_apk=$APK
android_merged_assets=$APP_ASSETS
android_custom_package=$APP_PACKAGE
EOF

echo "$sig" > "$STAMP"
