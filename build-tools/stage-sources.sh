#!/usr/bin/env bash
# Copies the sources the build compiles to <builddir>/staged-sources: src/main/java and stubs/, less each file
# named in build-exclude.txt (one path from the project root a line; text after '#' is the reason).
#   stage-sources.sh <basedir> <builddir>
set -euo pipefail
BASE=$1; OUT=$2/staged-sources
rm -rf "$OUT"; mkdir -p "$OUT" "$2/classes"
cp -r "$BASE/src/main/java/." "$OUT/"
[ -d "$BASE/stubs" ] && cp -r "$BASE/stubs/." "$OUT/"
n=0
while read -r path _; do
  case "$path" in ''|'#'*) continue ;; esac
  rm -f "$OUT/${path#src/main/java/}"; n=$((n + 1))
done < "$BASE/build-exclude.txt"
# class files left in target/classes by sources since removed or excluded must not satisfy the compilers
{ cd "$BASE/src/main/java" && find . -name '*.kt' -o -name '*.java'
  if [ -d "$BASE/stubs" ]; then cd "$BASE/stubs" && find . -name '*.kt' -o -name '*.java'; fi; } | sed 's#/[^/]*$##' | sort -u | while read -r d; do
  ls "$2/classes/$d"/*.class 2>/dev/null | sed "s#^$2/classes/./##" || true
done | sort > "$2/stale-classes.txt"
# ... but not the library classes (unzipped from an AAR) sharing a package with a stub
for j in "$2"/aar/*/classes.jar; do if [ -f "$j" ]; then unzip -Z1 "$j"; fi; done | sort -u \
  | comm -23 "$2/stale-classes.txt" - | (cd "$2/classes" && xargs -r -d '\n' rm -f)
echo "stage-sources.sh: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files, $n excluded"
