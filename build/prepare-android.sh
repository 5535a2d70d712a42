#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path, so this script:
#  - unzips each AAR's classes.jar into target/classes (test-only AARs into target/test-classes);
#  - gives the app's res and each main AAR's res to Debian's aapt, which writes R for the app and
#    for each library package (--extra-packages) and the resource apk that Robolectric reads;
#  - writes com/android/tools/test_config.properties, where Robolectric finds the apk, the
#    manifest and the package.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
work=$target/aar-work
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
res_args=(-S "$base/src/main/res")
packages=()

unpack() { # aar, classes folder
    local aar=$1 dest=$2 name
    name=$(basename "$aar" .aar)
    mkdir -p "$work/$name"
    unzip -q -o "$aar" -d "$work/$name"
    if [ -f "$work/$name/classes.jar" ]; then
        unzip -q -o "$work/$name/classes.jar" -d "$dest"
    fi
}

for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
    name=$(basename "$aar" .aar)
    if [ -d "$work/$name/res" ] && [ -n "$(ls -A "$work/$name/res")" ]; then
        res_args+=(-S "$work/$name/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -n 1)
    # The data-binding library's R is part of the sources already.
    if [ -n "$package" ] && [ "$package" != "$app_package" ] && [ "$package" != com.android.databinding.library ]; then
        packages+=("$package")
    fi
done

for aar in "$target"/aars/all/*.aar; do
    [ -e "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    --extra-packages "$extra" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS
