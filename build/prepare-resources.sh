#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes, since Maven
# puts no AAR on a class path), then runs Debian's aapt over the app's and the AARs' resources: it
# writes R.java for every package that the code names, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar-x
RES_ARGS=()
PACKAGES=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && unzip -qo "../../../$aar")
    [ -f "$dir/classes.jar" ] && (cd $T/classes && unzip -qo "../aar-x/$name/classes.jar" -x 'META-INF/*' || true)
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd $T/classes && unzip -qo "../aar-x/$name/libs/$(basename "$lib")" -x 'META-INF/*' || true); done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# packages whose code names an R of their own that the tree lacks
PACKAGES+=($(cat build/r-packages.txt))
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$EXTRA"

# the device's shared resource package "com.dortevio.res", at the ids of com.dortevio.res.Res
python3 build/res-public.py $T/respackage-public/values
# (its R, and that of the packages whose code reads it through their own R, come from this run)
aapt package -f -m --auto-add-overlay -M src/respackage/AndroidManifest.xml -S src/respackage/res \
  -S $T/respackage-public -I $FRAMEWORK -F $T/com.dortevio.res.apk \
  -J $T/generated-sources/r --extra-packages "$(paste -sd: build/r-packages-res.txt)"
