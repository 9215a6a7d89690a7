#!/bin/sh
# build/aapt.sh TARGET_DIR FRAMEWORK_APK: R.java (app and every AAR's package) and TARGET_DIR/resources.ap_
# from src/main/AndroidManifest.xml, src/main/res and the res/ of the AARs unpacked into TARGET_DIR/aar-res.
set -e
target=$1; framework=$2
mkdir -p "$target/generated-sources/r"
set -- package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res -I "$framework" -F "$target/resources.ap_"
# com.mireto.k7ktelecastumeng.R: the share module's R, over the app's own resources.
extra="com.mireto.k7ktelecastumeng"
for lib in "$target"/aar-res/*/; do
    [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
    set -- "$@" -S "$lib/res"
    extra="${extra:+$extra:}$pkg"
done
[ -z "$extra" ] || set -- "$@" --extra-packages "$extra"
exec aapt "$@"
