#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied into target/aar-main (and the test ones into
# target/aar-test), puts their classes on the class path, and runs Debian's aapt over the app's
# and the AARs' resources: R in target/generated-sources/aapt, the resource package in
# target/resources.ap_ (with the assets), which Robolectric loads.
set -euo pipefail
T=target
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/aapt
res=()
pkgs=()
for a in $(find $T/aar-main $T/aar-test -name '*.aar' | sort); do
  d=$T/aars/$(basename "$a" .aar)
  rm -rf "$d"
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  case $a in $T/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
  case $a in $T/aar-test/*) continue ;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/aapt -F $T/resources.ap_
