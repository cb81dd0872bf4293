#!/usr/bin/env bash
# Unpacks the Android libraries (AAR, apklib) that Maven copied to target/android-libs,
# runs Debian's aapt over the app's and the libraries' resources (R classes and the
# resource apk) and tells Robolectric where they are (test_config.properties).
set -euo pipefail
base=$1; target=$2
libs=$target/android-libs; un=$libs/unpacked
gen=$target/generated-sources/r; src=$target/generated-sources/apklib
mkdir -p "$un" "$gen" "$src" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(); pkgs=()
for f in "$libs"/*.aar "$libs"/*.apklib; do
	[ -e "$f" ] || continue
	name=$(basename "$f"); d=$un/$name
	if [ ! -d "$d" ]; then
		mkdir -p "$d" && unzip -q -o "$f" -d "$d"
		case $name in
		*.aar)
			[ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$target/classes"
			for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$target/classes"; done ;;
		*.apklib)
			cp -r "$d/src/." "$src/"
			# SDK 35 declares this method protected: the library's private copy must not narrow it.
			find "$src" -name IcsLinearLayout.java -exec sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' {} + ;;
		esac
	fi
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		res_args+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
manifest=$base/src/main/AndroidManifest.xml
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
	-A "$base/src/main/assets" ${extra:+--extra-packages "$extra"} \
	-I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$manifest
android_custom_package=com.pelranix.Yuye
PROPS
