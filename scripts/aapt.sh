#!/usr/bin/env bash
# Build step that Gradle would do (no Android SDK here): unpacks the AARs that Maven copied to
# target/aar and target/aar-test, puts their classes on the class paths, and links src/main/res with
# the libraries' res into target/resources.ap_ and their R classes with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=() pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  d=$t/unpacked/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  case $aar in */aar-test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  mkdir -p $out
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# What aapt v1 rejects in these libraries' res.
find $t/unpacked -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
find $t/unpacked -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +

rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
# The committed R.java is the app's R; aapt's copy would be a duplicate class.
rm $t/generated-sources/r/com/brivalia/io/R.java
