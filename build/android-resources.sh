#!/bin/bash
# Part of the Maven build (maven-antrun-plugin, phase generate-sources); needs Debian's aapt + android-framework-res.
# 1. extracts every AAR that maven-dependency-plugin copied to target/aar/{main,test}-files into target/aar/{main,test}/<name>/
# 2. links the app's resources with every main AAR's res/ (aapt v1, API-29 framework-res.apk) and writes
#    R.java for the app package and for each library package (target/generated-sources/r) and the resources APK
#    (target/resources.ap_) that Robolectric loads (see com/android/tools/test_config.properties).
# Usage: android-resources.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }

for set in main test; do
  rm -rf "$out/aar/$set"; mkdir -p "$out/aar/$set"
  for f in "$out/aar/$set-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/aar/$set/$(basename "$f" .aar)"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  done
done

# aapt v1 does not take two aapt2-only forms that AARs of this era use; rewrite them in the extracted copies:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/> in a declare-styleable -> <attr name="android:x"/>  (framework attrs keep their own format)
find "$out/aar/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

# aapt v1 needs an id declared before an XML file refers to it with @id/x (aapt2 does not): declare every @+id up front
ids="$out/aar/ids/res/values"; mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$out"/aar/main/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/aapt1_ids.xml"

args=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  # a library R class is needed where the AAR declares or uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
args+=(-S "$out/aar/ids/res")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
gen="$out/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -I "$fw" -m -J "$gen" -F "$out/resources.ap_"
# Every R.java that aapt wrote is the same full table (2+ MB each). Keep the app's R and make each library R a thin
# subclass of it (static fields are inherited, for javac, kotlinc and the JVM's getstatic alike): javac then compiles
# one big R instead of dozens.
appR="$gen/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1 | tr . /)/R.java"
sed -i -E 's/^(    public static) final (class [A-Za-z_]+ \{)/\1 \2/' "$appR"
appPkg=$(sed -n 's/^package \([^;]*\);/\1/p' "$appR")
inner=$(sed -n -E 's/^    public static class ([A-Za-z_]+) \{.*/\1/p' "$appR")
for r in $(find "$gen" -name R.java); do
  [ "$r" = "$appR" ] && continue
  pkg=$(sed -n 's/^package \([^;]*\);/\1/p' "$r")
  { echo "package $pkg;"; echo "/** Generated: library R, same ids as $appPkg.R (one aapt table). */"; echo "public final class R {"
    for c in $inner; do echo "    public static final class $c extends $appPkg.R.$c {}"; done
    echo "}"; } > "$r"
done

echo "aapt: linked $(( ${#args[@]} / 2 )) res dirs; R.java for the app + ${#pkgs[@]} library packages"
