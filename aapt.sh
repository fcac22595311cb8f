#!/usr/bin/env bash
# Android resource step for a Maven build without the Android SDK.
# Usage: aapt.sh AAPT FRAMEWORK_RES_APK SRC_MAIN_DIR TARGET_DIR
#  1. unzips each AAR copied by maven-dependency-plugin (target/aar-files/{main,test}/*.aar)
#     to target/aar/<name>/ (test ones to target/aar-test/<name>/) and extracts its classes.jar
#     and libs/*.jar into target/classes (test ones into target/test-classes);
#  2. runs aapt once over the app's res/ (+ assets/) and every AAR's res/, writing R.java (final int
#     constants) for the app's manifest package and, via --extra-packages, for each AAR manifest
#     package whose R class some library class or app source refers to; plus the resource APK
#     target/app.ap_ (compiled manifest + resources.arsc + res/ + assets/) that Robolectric loads.
# Needs: bash, unzip, Debian's aapt and android-framework-res.
set -euo pipefail
AAPT=$1; FW=$2; SRC=$3; T=$4

unzip_into() { # zip, dest, extra unzip args...; exit 11 = nothing matched (all excluded): fine
  local z=$1 d=$2; shift 2
  unzip -qo "$z" "$@" -d "$d" || [ $? -eq 11 ]
}

unpack() { # dir-with-aars, unpack-root, classes-dir
  local f n d j
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d="$2/$n"
    if [ ! -e "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip_into "$f" "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip_into "$j" "$3" -x 'META-INF/*' 2>/dev/null; fi
      done
      touch "$d/.stamp"
    fi
  done
}
unpack "$T/aar-files/main" "$T/aar" "$T/classes"
unpack "$T/aar-files/test" "$T/aar-test" "$T/test-classes"

# skip aapt when nothing it reads changed since its last run (keeps warm builds from recompiling R)
STAMP="$T/aapt.stamp"
if [ -e "$STAMP" ] && [ -e "$T/app.ap_" ] && \
   [ -z "$(find "$0" "$SRC/AndroidManifest.xml" "$SRC/res" "$SRC/assets" "$T/aar" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "aapt: up to date"; exit 0
fi

RES=(-S "$SRC/res")                  # first -S wins: the app's own resources override the libraries'
PKGS=()
for d in "$T"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then PKGS+=("$p"); fi
done
# R classes only for the packages whose R some library class (or the app's source) refers to
ALLCLASSES=$(mktemp)
for j in "$T"/aar/*/classes.jar; do unzip -p "$j" '*.class' >> "$ALLCLASSES" 2>/dev/null || true; done
NEEDED=()
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  if grep -aqF "${p//.//}/R\$" "$ALLCLASSES" || grep -rqF -e "$p.R." -e "$p.R;" "$SRC/java" 2>/dev/null; then NEEDED+=("$p"); fi
done
rm -f "$ALLCLASSES"
EXTRA=()
if [ ${#NEEDED[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(printf '%s\n' "${NEEDED[@]}" | paste -sd: -)"); fi
ASSETS=()
if [ -d "$SRC/assets" ]; then ASSETS=(-A "$SRC/assets"); fi

GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$SRC/AndroidManifest.xml" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  "${EXTRA[@]}" -J "$GEN" -F "$T/app.ap_"
rm -f "$GEN/com/norsavel/baichuanhui/Manifest.java"   # the committed Manifest.java stays the only one
touch "$STAMP"
echo "aapt: $(( ${#RES[@]} / 2 )) res dirs; R.java for the manifest package + ${#NEEDED[@]} library packages in $GEN; resources in $T/app.ap_"
