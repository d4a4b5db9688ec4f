#!/usr/bin/env bash
# Run by Maven (generate-sources): links the sources of the list into one folder, unpacks the AARs that
# maven-dependency-plugin copied, and runs aapt over the app's and the libraries' resources.
# Usage: prepare.sh BUILD_DIR SOURCES_LIST
set -euo pipefail
T=$1 LIST=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: each line of the list is a file or a folder under src/main/java or stubs/java.
rm -rf "$T/build-src" && mkdir -p "$T/build-src"
link() { local rel=${1#src/main/java/}; rel=${rel#stubs/java/}; mkdir -p "$(dirname "$T/build-src/$rel")"; ln -sf "$ROOT/$1" "$T/build-src/$rel"; }
while read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -z "$line" ] && continue
  if [ -d "$ROOT/$line" ]; then
    while IFS= read -r f; do link "${f#$ROOT/}"; done < <(find "$ROOT/$line" -type f \( -name '*.kt' -o -name '*.java' \))
  elif [ -f "$ROOT/$line" ]; then link "$line"
  else echo "prepare.sh: no such source: $line" >&2; exit 1
  fi
done < "$LIST"

# 2. AARs: classes into the class folders, resources kept apart for aapt.
unpack() { # aar-dir class-dir
  for aar in "$1"/*.aar; do
    local d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      # aapt v1 does not know the <id name="x"/> tag, nor android:lStar (API 31).
      if [ -d "$d/res" ]; then
        grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
        grep -rl 'android:lStar' "$d/res" | xargs -r sed -i -E 's#<attr name="android:lStar"\s*/>##g; s#android:lStar="[^"]*"##g' || true
      fi
      touch "$d/.done"
    fi
    mkdir -p "$2"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    echo "$d"
  done
}
RES=() PKGS=()
for d in $(unpack "$T/aars" "$T/classes"); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
unpack "$T/aars-test" "$T/test-classes" > /dev/null

# 3. Resources: pin the numbers of the first commit's R classes, then one aapt call for all.
mkdir -p "$T/res-pin/values" "$T/generated-sources/r"
python3 "$ROOT/build/pin.py" "$ROOT" > "$T/res-pin/values/public.xml"
OWN=()
[ -d "$ROOT/stubs/res" ] && OWN+=(-S "$ROOT/stubs/res")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$T/res-pin" -S "$ROOT/src/main/res" "${OWN[@]}" "${RES[@]}" \
  -I "$FRAMEWORK" -F "$T/app.ap_" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}"):me.jingbin.web"
# androidx.core reads android:lStar, which API 29 lacks: it reads the library's own lStar in its place.
grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r" | xargs -r sed -i -E \
  's#^(\s*public static (final )?int )ColorStateListItem_lStar(\s*=\s*[0-9]+;)#&\n\1ColorStateListItem_android_lStar\3#'
# The five packages that keep their own R.java.
rm -f "$T/generated-sources/r"/{com/calsaza/app,com/mp/clash,com/mp/network,jp/syvozo/bookmark,jp/syvozo/history}/R.java

# 4. Robolectric reads the resource apk through this file.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.calsaza.app
PROPS
