#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin, see pom.xml).
#  1. explodes every AAR copied by maven-dependency-plugin:
#       $AAR_FILES/main/*.aar -> $AAR_DIR/main/<name>/   (res/, classes.jar, R.txt, manifest)
#       $AAR_FILES/test/*.aar -> $AAR_DIR/test/<name>/
#  2. compiles src/main/res plus every main AAR's res/ with Debian's aapt (API 29 framework-res):
#       $R_DIR/**/R.java        final-constant R for the app package and for every library
#                               package that has resources (non-empty R.txt): an AAR's
#                               classes.jar ships no R class, its code reads <its package>.R
#       $OUT_DIR/resources.ap_  binary resources + compiled manifest (+ assets) for Robolectric
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test
#     class path to find the manifest, the resource apk and the package.
set -euo pipefail

: "${AAPT:=aapt}" "${FRAMEWORK_RES:?}" "${APP_PACKAGE:?}" "${MANIFEST:?}" "${APP_RES:?}"
: "${AAR_FILES:?}" "${AAR_DIR:?}" "${OUT_DIR:?}" "${R_DIR:?}" "${TEST_CONFIG:?}"
: "${APP_ASSETS:=}" "${JAVA_HOME:=}"

command -v "$AAPT" >/dev/null || { echo "android-resources: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

explode() { # explode <archive> <dir>
  rm -rf "$2"; mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2"
  else
    local jar=jar; [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/jar" ] && jar="$JAVA_HOME/bin/jar"
    (cd "$2" && "$jar" xf "$1")
  fi
}

# 1. explode
rm -rf "$AAR_DIR"
for scope in main test; do
  mkdir -p "$AAR_DIR/$scope"
  for f in "$AAR_FILES/$scope"/*.aar; do
    [ -e "$f" ] || continue
    explode "$f" "$AAR_DIR/$scope/$(basename "$f" .aar)"
  done
done

# 2. aapt. The app's res/ comes first: with several -S, the leftmost definition wins and the
#    others are overlays (--auto-add-overlay lets overlays add new resources).
rm -rf "$R_DIR"
mkdir -p "$R_DIR" "$OUT_DIR" "$(dirname "$TEST_CONFIG")"
res_args=(-S "$APP_RES")
extra=()
while IFS= read -r aar; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  if [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && extra+=("$pkg")
  fi
done < <(find "$AAR_DIR/main" -mindepth 1 -maxdepth 1 -type d | LC_ALL=C sort)
extra_csv=$(IFS=:; echo "${extra[*]:-}")

asset_args=()
if [ -n "$APP_ASSETS" ] && [ -d "$APP_ASSETS" ]; then asset_args=(-A "$APP_ASSETS"); fi

echo "android-resources: $(( ${#res_args[@]} / 2 )) res dirs; R classes: $APP_PACKAGE ${extra[*]:-}"
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  ${extra_csv:+--extra-packages "$extra_csv"} \
  -J "$R_DIR" \
  -F "$OUT_DIR/resources.ap_" 2>"$OUT_DIR/aapt.log" || { cat "$OUT_DIR/aapt.log" >&2; exit 1; }
# libpng "known incorrect sRGB profile" warnings from library PNGs are noise; show the rest.
grep -v 'libpng warning' "$OUT_DIR/aapt.log" >&2 || true

# 3. Robolectric's build-system properties
cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT_DIR/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
