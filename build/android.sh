#!/bin/bash
# Build helper, run by Maven in generate-sources after the AAR lists are written:
# unpacks each AAR's classes onto the class paths (test-only AARs onto the test one),
# links the app's and the AARs' resources with Debian's aapt into target/resources.ap_
# and R sources, and writes the config that tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T="$PWD/target"
APP=com.telvinix.movie.media.file.to.sdcard
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"

runtime=$(tr ':' '\n' < "$T/aar-runtime.txt")
res_args=()
packages=()

unpack() { # aar file, class folder
    local dir="$T/aar/$(basename "$1" .aar)"
    rm -rf "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/*'
    done
    AAR_DIR="$dir"
}

for aar in $runtime; do
    unpack "$aar" "$T/classes"
    [ -d "$AAR_DIR/res" ] && res_args+=(-S "$AAR_DIR/res")
    if [ -s "$AAR_DIR/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AAR_DIR/AndroidManifest.xml" | head -1)")
    fi
done

for aar in $(tr ':' '\n' < "$T/aar-test.txt"); do
    grep -qxF "$aar" <<< "$runtime" || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP
EOF
