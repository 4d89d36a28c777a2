#!/usr/bin/env bash
# Build step run by Maven (generate-sources) in place of the Android Gradle plugin: unpacks the AARs
# that maven-dependency-plugin copied, packs the resources with Debian's aapt, compiles the libraries'
# R classes and tells Robolectric where the resources apk is. The app keeps its own R.java.
set -euo pipefail
shopt -s nullglob
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/gen"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/gen"

# unpack SCOPE OUTPUT: each AAR into target/aar/SCOPE/NAME, its jars into OUTPUT
unpack() {
    for aar in "$target/aars/$1"/*.aar; do
        [ "$1" = test ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
        dir=$target/aar/$1/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            unzip -qo "$jar" -d "$2"
        done
    done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

# aapt v1 reads neither <id name="x"/> nor android:lStar (unknown to Debian's framework-res).
res_args=()
packages=()
for dir in "$target"/aar/main/*; do
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e '/<attr name="android:lStar"/d' -e 's# android:lStar="[^"]*"##g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$target/gen" -F "$target/resources.ap_"

# The app's R.java (with its pinned ids) stays; the libraries' R classes are compiled here.
rm "$target/gen/com/example/deskbuddycontroller/R.java"
core_r=$target/gen/androidx/core/R.java
lstar=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9x]*\);.*/\1/p' "$core_r")
sed -i "s#\(public static final int ColorStateListItem_lStar *=\)#public static final int ColorStateListItem_android_lStar = $lstar;\n        \1#" "$core_r"
find "$target/gen" -name R.java > "$target/gen/sources.txt"
javac -nowarn --release 17 -d "$target/classes" @"$target/gen/sources.txt"

echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
