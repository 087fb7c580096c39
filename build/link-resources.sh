#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (and target/test-aar),
# puts their classes on the class path and links the app's resources with theirs through aapt.
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=()
for dir in aar test-aar; do
  [ -d "$T/$dir" ] || continue
  for aar in "$T/$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$T/aar-x/$name"
    mkdir -p "$out"
    unzip -qo "$aar" -d "$out"
    dest="$T/classes"; [ "$dir" = test-aar ] && dest="$T/test-classes"
    [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || true
    for jar in "$out"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || true; done
    if [ "$dir" = aar ]; then
      if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
