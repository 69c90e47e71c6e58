#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, and runs
# Debian's aapt: R for this app and for each AAR's package, and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf $out/aar-unpacked $out/generated-sources/r
mkdir -p $out/aar-unpacked $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=()
packages=()
for aar in $out/aar/*.aar; do
	dir=$out/aar-unpacked/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out/classes -x 'META-INF/*'; fi
	if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_custom_package=com.aldera.nightlight\n' "$PWD/$out/resources.ap_" \
	> $out/test-classes/com/android/tools/test_config.properties
