#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in generate-sources.
#  1. Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}
#     (to target/aars-x) and puts classes.jar + libs/*.jar into target/classes
#     (test AARs: target/test-classes), so compilers and Robolectric see them.
#  2. Runs aapt v1 once over the app res (listed first, so it wins) and every AAR's
#     res: R.java for the app and for each library package (--extra-packages) in
#     target/generated-sources/r, the resource table in target/resources.ap_.
#  3. Writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aars-x
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml

# 1. AAR jars.
unpack() { # $1 = folder of .aar files, $2 = class output folder
  mkdir -p "$2"
  local all=; [ -e "$2/.aars-unpacked" ] || all=1
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local d=$X/$(basename "$aar" .aar)
    if [ ! "$d/.stamp" -nt "$aar" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d" && touch "$d/.stamp"
    elif [ -z "$all" ]; then
      continue
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
  touch "$2/.aars-unpacked"
}
unpack_all() { unpack $T/aars/main $T/classes; unpack $T/aars/test $T/test-classes; }
unpack_all

# 2. Resources. Each library's res is copied and patched for aapt v1:
#    <id name=".."/> -> <item type="id" .../>; no format= on android: attrs;
#    "@id/ -> "@+id/ (forward references).
res_args=(-S src/main/res)
pkgs=()
for aar in $T/aars/main/*.aar; do
  d=$X/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  if [ ! "$d/.res-stamp" -nt "$d/.stamp" ]; then
    rm -rf "$d/res-fixed" && cp -r "$d/res" "$d/res-fixed"
    find "$d/res-fixed" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
      -e 's#"@id/#"@+id/#g'
    touch "$d/.res-stamp"
  fi
  res_args+=(-S "$d/res-fixed")
done

mkdir -p $T/generated-sources/r $T/r-txt
if [ -e $T/resources.ap_ ] && [ -e $T/r-txt/R.txt ] && [ -z "$(find src/main/res $MANIFEST \
     $T/aars/main -newer $T/resources.ap_ -print -quit)" ]; then
  echo "android-res: resources up to date"
else
  old=none; [ -e $T/r-txt/R.txt ] && old=$(md5sum < $T/r-txt/R.txt)
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay -M $MANIFEST -I $FW \
    -J $T/generated-sources/r --output-text-symbols $T/r-txt -F $T/resources.ap_ \
    "${res_args[@]}" --extra-packages "$extra"
  # Compiled code inlines R constants: when ids change, compile everything again.
  if [ "$old" != none ] && [ "$old" != "$(md5sum < $T/r-txt/R.txt)" ]; then
    echo "android-res: R.txt changed, cleaning compiled classes"
    rm -rf $T/classes $T/kotlin-classes $T/test-classes $T/kotlin-test-classes
    unpack_all
  fi
fi

# 3. Robolectric config (binary resources from the aapt output).
cfg=$T/test-classes/com/android/tools
mkdir -p $cfg
cat > $cfg/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.soltenix.live
EOF
