#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the classes folder), runs Debian's aapt over the app's
# and the AARs' resources to make R and the resource file, and writes the file Robolectric reads.
# Args: <aars dir> <classes dir> <R source dir> <build dir> <test classes dir>
set -euo pipefail
aars=$(realpath -m "$1") classes=$(realpath -m "$2") rdir=$(realpath -m "$3")
target=$(realpath -m "$4") testclasses=$(realpath -m "$5")
base=$(pwd)
res=() pkgs=''
mkdir -p "$classes" "$rdir" "$target/r.new"
cd "$aars"
for aar in *.aar; do
  d=${aar%.aar}
  # Unpacked once per build folder, so builds running side by side don't rewrite classes in use.
  if [ ! -f "$classes/.$d" ]; then
    rm -rf "$d"; mkdir "$d"; unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$classes"; fi
    touch "$classes/.$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$PWD/$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf "$classes/META-INF"
cd "$base"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "${pkgs#:}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/r.new" -F "$target/resources.ap_.new"
mv "$target/resources.ap_.new" "$target/resources.ap_"
# R sources are replaced only when they change, so an unchanged R doesn't recompile everything.
(cd "$target/r.new" && find . -name R.java) | while read -r f; do
  cmp -s "$target/r.new/$f" "$rdir/$f" || { mkdir -p "$(dirname "$rdir/$f")"; cp "$target/r.new/$f" "$rdir/$f"; }
done
conf="$testclasses/com/android/tools"
mkdir -p "$conf"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.obdelia.forphone\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$conf/test_config.properties"
