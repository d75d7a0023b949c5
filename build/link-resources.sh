#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the unpacked AARs into target/classes, links
# src/main/res with every AAR's res/ through Debian's aapt into R.java (app and library packages) and the
# resource APK Robolectric reads, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
AARS=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/aar-res"

for f in "$AARS"/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
done

res_args=(-S src/main/res)
packages=()
for d in "$AARS"/*/; do
  name=$(basename "$d")
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 links against API 29: rewrite the copies it can't read
    rm -rf "$T/aar-res/$name"; cp -r "$d/res" "$T/aar-res/$name"
    python3 build/fix-aar-res.py "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

# the libraries read android:lStar (API 31) through their styleables: alias it to their own lStar attribute
find "$T/generated-sources/r" -name R.java | xargs sed -i -E \
  's/public static final int (\w+)_lStar = ([0-9]+);/&\n        public static final int \1_android_lStar = \2;/'

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.welnotix.incusquiz
PROPS
