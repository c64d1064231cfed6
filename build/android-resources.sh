#!/usr/bin/env bash
# Puts the AARs' classes on the classpaths and makes R with Debian's aapt (see README).
# Usage: build/android-resources.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
rm -rf "$aar" "$target/generated-sources/aapt"
mkdir -p "$aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

unpack() { # aar file, classes dir
  local dir=$aar/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" 
  done
  return 0
}
for f in "$target"/aars/*.aar; do unpack "$f" "$target/classes"; done
for f in "$target"/test-aars/*.aar; do  # test-only ones: the others are unpacked above
  [ -f "$f" ] && [ ! -f "$target/aars/$(basename "$f")" ] && unpack "$f" "$target/test-classes"; done

# aapt 1 can't read some newer forms in the libraries' resources.
find "$aar" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
  s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g;
  s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
find "$aar" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'

res_args=() packages=()
for dir in "$aar"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/aapt" -F "$target/jallalin.ap_"
