#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs that copy-dependencies put in target/aar, puts their classes in
# target/classes, mends the resource forms aapt1 rejects (on the unpacked copies only), keeps the first definition
# of each attr, and makes R and target/resources.ap_ with Debian's aapt. Then it tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
RES=(-S src/main/res)
PKGS=com.nx.nxapp.libLogin:com.lljjcoder.style.citypickerview
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x "META-INF/*" -d "$T/classes" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
    PKGS="$PKGS:$pkg"
  fi
done
dirs=()
for ((i = 1; i < ${#RES[@]}; i += 2)); do dirs+=("${RES[i]}"); done
python3 scripts/dedupe_attrs.py "${dirs[@]}"
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml "${RES[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dradador.nxpolice
PROPS
