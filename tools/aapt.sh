#!/usr/bin/env bash
# Android resources for the Maven build (exec-maven-plugin, generate-sources), after the AARs were
# copied to target/aar and target/aar-test: puts their classes on the class path, links src/main/res
# and their res/ with aapt v1 into R.java and target/resources.ap_, and tells Robolectric where it is.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
base=$(cd "$1" && pwd)
target=$(mkdir -p "$2" && cd "$2" && pwd)
extra_packages=com.tools.zodiac:com.utils.library   # source packages besides the manifest's that use R
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)

unpack() {   # <dir holding *.aar> <classes dir>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# The first -S wins where two define the same resource: the app's res comes first.
res_args=(-S "$base/src/main/res")
lib_packages=()
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  lib_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
used=$(printf '%s/R$\n' "${lib_packages[@]//.//}" \
  | grep -r -a -o -h -F -f - --include='*.class' "$target/classes" | sort -u || true)
for pkg in "${lib_packages[@]}"; do
  if grep -q -x -F "${pkg//.//}/R\$" <<<"$used"; then extra_packages+=":$pkg"; fi
done

gen=$target/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra_packages"

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
