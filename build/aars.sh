#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes,
# and has Debian's aapt make R (for the app and each library package) and the resource package
# (target/app.ap_) that Robolectric reads. Run by the pom in generate-sources, from target/.
set -e
basedir=$1
rm -rf aar test-aar; mkdir -p aar test-aar classes generated-sources/r
for f in aars/*.aar; do unzip -q -o "$f" -d "aar/$(basename "$f" .aar)"; done
for f in test-aars/*.aar; do unzip -q -o "$f" -d "test-aar/$(basename "$f" .aar)"; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -q -o "$j" -d classes -x 'META-INF/*' 2>/dev/null || true
done
S=(); P=''
for d in aar/*; do
  [ -d "$d/res" ] || continue
  # aapt v1 wants <item type="id"> where lifecycle/savedstate write <id>
  [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' "$d/res/values/values.xml"
  S+=(-S "$d/res")
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$basedir/src/main/res" "${S[@]}" --extra-packages "${P#:}" \
  -J generated-sources/r -F app.ap_
