#!/usr/bin/env bash
# Unpacks the AndroidX/library aars copied to target/aars and runs Debian's aapt once:
# it makes R (app package and each library package) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
mkdir -p "$T/test-classes"
# unpack AAR DIR CLASSES: unzips the aar to DIR and its jars' classes into CLASSES
unpack() {
  unzip -q -o "$1" -d "$2"
  for jar in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$3" -x 'META-INF/*' 2>/dev/null || true
  done
}
args=() packages=()
for aar in "$T"/aars/compile/*.aar "$T"/aars/runtime/*.aar; do
  [ -f "$aar" ] || continue
  dir="$T/aar/$(basename "$aar" .aar)"
  unpack "$aar" "$dir" "$T/classes"
  if [ -d "$dir/res" ]; then
    # aapt v1 does not read aapt2's <id name="x"/> form
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# test-scoped aars (androidx.test): classes only, for the test classpath
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$T/aar/test-$(basename "$aar" .aar)" "$T/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}${packages:+:}com.kwad.sdk")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
