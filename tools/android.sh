#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-main and target/aar-test, puts their classes on
# the class paths, and runs aapt once to make R and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools" "$t/assets"
res=() pkgs=""
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for a in "$t/aar-$scope"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      case ":$pkgs:" in *":$p:"*) ;; *) pkgs=${pkgs:+$pkgs:}$p ;; esac
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=net.synevio.sddo
PROPS
