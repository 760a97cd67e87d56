#!/usr/bin/env bash
# Puts every AAR's classes on the class path and makes R and the resource package with Debian's aapt2.
# Called by Maven (generate-sources) with the build directory as its argument.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/res"
packages=()
links=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt2 links no android:lStar (API 31): keep the styleable field under a private attribute
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' "$dir/res/values/values.xml"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        fi
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    [ -f "$dir/res.zip" ] && links+=(-R "$dir/res.zip")
done
aapt2 compile --dir "$root/src/main/res" -o "$target/res/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/resources.apk" -I "$framework" \
    --manifest "$root/src/main/AndroidManifest.xml" --java "$target/generated-sources/r" \
    -A "$root/src/main/assets" --extra-packages "$extra" --auto-add-overlay "${links[@]}" -R "$target/res/app.zip"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.info.connect
PROPS
