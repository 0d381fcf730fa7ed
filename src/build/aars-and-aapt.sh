#!/bin/bash
# aars-and-aapt.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK JAR_TOOL
# 1. unpacks every target/aars/*.aar (copied there by dependency:copy-dependencies) and puts its
#    classes.jar + libs/*.jar into target/classes; target/test-aars/*.aar likewise into target/test-classes
# 2. Debian's aapt on src/main/res + the res/ of every aar: R.java for the app and each aar package
#    (target/generated-sources/r), binary resources + manifest + assets in target/resources.ap_
set -euo pipefail
base=$1; target=$2; fw=$3; jar=$4

unpack() {   # unpack AAR CLASSES_DIR
  local aar=$1 out=$2 d="${1%.aar}"
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ] || [ ! -d "$out" ]; then
    rm -rf "$d"; mkdir -p "$d" "$out"
    (cd "$d" && "$jar" xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$out" && "$jar" xf "$j" && rm -f META-INF/MANIFEST.MF); fi
    done
    touch "$d/.unpacked"
  fi
}

for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

args=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
pkgs=()
for aar in "$target"/aars/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$target/classes"
  d="${aar%.aar}"
  [ -s "$d/R.txt" ] || continue                       # aar without resources: needs no R class
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
