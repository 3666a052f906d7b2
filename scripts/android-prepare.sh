#!/usr/bin/env bash
# Build step (maven-antrun, generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aar/{main,test}, puts their classes on the class path (main AARs into target/classes,
# test-only AARs into target/test-classes) and runs aapt over src/main/res and each AAR's res,
# writing R for the app, com.lib.sun.baselib and every AAR package, and target/resources.ap_.
set -euo pipefail
framework_res="$1"
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_dirs=()
packages=com.lib.sun.baselib
for scope in main test; do
  dest="$target/classes"
  [ "$scope" = test ] && dest="$target/test-classes"
  [ -d "$target/aar/$scope" ] || continue
  while IFS= read -r aar; do
    rel="${aar#$target/aar/$scope/}"
    [ "$scope" = test ] && [ -f "$target/aar/main/$rel" ] && continue
    out="$target/aar-unpacked/$rel"
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      unzip -qo "$aar" -d "$out"
      [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$dest" -x 'META-INF/*'
      for jar in "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
      done
    fi
    if [ "$scope" = main ]; then
      [ -d "$out/res" ] && res_dirs+=(-S "$out/res")
      package=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      packages="$packages:$package"
    fi
  done < <(find "$target/aar/$scope" -name '*.aar' | sort)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_dirs[@]}" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
