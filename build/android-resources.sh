#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aars/main, target/aars/test), puts their classes into
# target/classes or target/test-classes, and links the app's and the libraries' resources with Debian's aapt:
# the R classes go to target/generated-sources/r, the resources file Robolectric loads to target/aapt/resources.ap_.
set -euo pipefail
target=$1
unpack=$target/aar-unpacked
rm -rf "$unpack" "$target/generated-sources/r"
mkdir -p "$unpack" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aapt"
res_args=()
packages=()
for kind in main test; do
  dest=$target/classes
  [ "$kind" = test ] && dest=$target/test-classes
  for aar in "$target/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpack/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ "$kind" = main ] && [ -d "$dir/res" ]; then
      # framework-res is API 29: resources for later API levels cannot link against it
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      # aapt 29 reads neither form: rewrite them in the unpacked copy
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
for dest in "$target/classes" "$target/test-classes"; do
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions" "$dest/META-INF/MANIFEST.MF"
done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" "${extra[@]}" \
  -F "$target/aapt/resources.ap_"
