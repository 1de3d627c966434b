#!/usr/bin/env bash
# Called by Maven before compiling: puts every AAR's classes into target/classes and links the
# app's res with the AARs' res by Debian's aapt into target/res.apk and the R classes.
set -euo pipefail
cd target
mkdir -p aar
res=(-S ../src/main/res) packages=()
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
rm -rf r && mkdir r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J r -F res.apk
javac -nowarn -d classes $(find r -name R.java)
