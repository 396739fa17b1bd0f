#!/usr/bin/env bash
# Android resources + AAR classes for a plain Maven build, with Debian's aapt (aapt1, API-29 framework).
#   aapt.sh <basedir> <builddir> <framework-res.apk> <app package> "<other R packages of the code>"
# Needs: aapt, android-framework-res, unzip (Debian packages).
# Inputs : <basedir>/src/main/{AndroidManifest.xml,res,assets}
#          <builddir>/aar-files/*.aar, <builddir>/aar-test-files/*.aar  (maven-dependency-plugin:copy-dependencies)
# Outputs: <builddir>/aar/<name>/, aar-test/<name>/          every AAR unpacked
#          <builddir>/classes, <builddir>/test-classes        AAR classes.jar (+libs/*.jar) unzipped: that puts
#                                                             them on kotlinc's, javac's and surefire's classpath
#          <builddir>/generated-sources/aapt/**/R.java         app R (all resources) + a tiny R per library package
#          <builddir>/app-resources.ap_                       binary resources for Robolectric
#          <builddir>/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
set -euo pipefail
BASE=$1; OUT=$2; FW=$3; PKG=$4; EXTRA=${5:-}
GEN=$OUT/generated-sources/aapt; APK=$OUT/app-resources.ap_
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"
shopt -s nullglob

# --- 1. unpack AARs (skipped when already unpacked) ---------------------------------------------------
unpack() {  # unpack <dir of .aar files> <unpack root> <classes dir>
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    local d; d="$2/$(basename "$f" .aar)"
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$3"; done
    touch "$d"
  done
}
unpack "$OUT/aar-files" "$OUT/aar" "$OUT/classes"
unpack "$OUT/aar-test-files" "$OUT/aar-test" "$OUT/test-classes"

# --- 2. make res digestible for aapt1 (edits only copies/unpacked files in target/; idempotent) -------
aapt1fix() {  # aapt1fix <res dir>
  # (a) aapt1 has no <id> tag (savedstate >= 1.1, lifecycle >= 2.3): same meaning as <item type="id">
  # (b) aapt1 reads <attr format=".." name="android:x"/> inside a styleable as a redefinition
  #     ("Attribute android:alpha has already been defined": constraintlayout 2.x)
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
     -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
     -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
  # (c) aapt1 cannot resolve "@id/x" before the "@+id/x" that declares it (material 1.4 layouts,
  #     navigation graphs); "@+id/x" in a reference means the same thing
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  # (d) the API-29 framework lacks API 30+ attributes (core-splashscreen values-v31): drop -v30+ dirs
  local q
  for q in "$1"/*; do
    if [[ $q =~ -v([0-9]+)$ ]] && (( BASH_REMATCH[1] > 29 )); then
      echo "aapt.sh: dropping ${q#$OUT/} (needs a framework newer than API 29)"; rm -rf "$q"
    fi
  done
}
LIBRES=()
for d in "$OUT"/aar/*/; do
  r="${d}res"
  [ -d "$r" ] && [ -n "$(ls -A "$r")" ] || continue
  aapt1fix "$r"; LIBRES+=(-S "$r")
done

# app res is staged to target/res-app; aapt1 has no "navigation" type: res/navigation/* -> res/xml/*
APPRES=$OUT/res-app; rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
NAVS=()
if [ -d "$APPRES/navigation" ]; then
  mkdir -p "$APPRES/xml"
  for f in "$APPRES"/navigation/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml/"; done
  rmdir "$APPRES/navigation"
  { grep -rl '@navigation/' "$APPRES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
aapt1fix "$APPRES"

# --- 3. aapt1: app res overlays library res -> R.java (app package) + resource apk -----------------------
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$APPRES" "${LIBRES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$APK"

# --- 4. R classes for the library packages (AARs ship no R.class) -------------------------------------
# aapt --extra-packages would write a full copy of the 2.5 MB app R.java per package (~130 here).
# Instead each library R.<type> is an empty subclass of the app's R.<type>: the JVM resolves
# "getstatic androidx/appcompat/R$attr.x" through the superclass, so library bytecode finds every id.
APPR="$GEN/${PKG//.//}/R.java"
sed -i 's/public static final class \([A-Za-z_]*\) {/public static class \1 {/' "$APPR"
if [ ${#NAVS[@]} -gt 0 ]; then  # keep "R.navigation.<graph>" compiling: alias of R.xml.<graph>
  sed -i '$ d' "$APPR"   # drop the closing brace of class R
  { echo "    public static class navigation {"
    for n in "${NAVS[@]}"; do echo "        public static final int $n = xml.$n;"; done
    echo "    }"; echo "}"; } >> "$APPR"
fi
TYPES=$(grep -o 'public static class [A-Za-z_]*' "$APPR" | awk '{print $4}')
for m in "$OUT"/aar/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && echo "$p"
done | { cat; printf '%s\n' $EXTRA; } | sort -u | while read -r p; do
  f="$GEN/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"; echo "  private R() {}"
    for t in $TYPES; do echo "  public static final class $t extends $PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done

# --- 5. Robolectric (4.18.1 reads exactly these three keys) ----------------------------------------------
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "aapt.sh: $(( ${#LIBRES[@]} / 2 )) library res dirs, $(find "$GEN" -name R.java | wc -l) R classes, $(stat -c %s "$APK") bytes resource apk"
