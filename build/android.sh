#!/usr/bin/env bash
# Android's part of the build, run by Maven in generate-sources: unpacks the AARs that
# maven-dependency-plugin copied (classes onto the class path, res/ for aapt), compiles the app's
# resources with theirs by Debian's aapt into R sources and a resource APK, and writes the
# test_config.properties through which Robolectric finds the manifest and that APK.
set -euo pipefail
target=target
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case "$aar" in */aars/main/*) classes="$target/classes";; *) classes="$target/test-classes";; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
  if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=bramevik.prophet.astrology.kannada
PROPS
