#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied into target/, puts their classes on the
# class path (target/classes, or target/test-classes for test-only ones), and makes R and
# the resource package with Debian's aapt from src/main/res and the libraries' res.
# It also writes the test_config.properties that tells Robolectric where they are.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=() packages=()
unpack() { # $1 aar, $2 class folder
  local name dir; name=$(basename "$1" .aar); dir="$T/aar/$name"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"; }
  [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -x "META-INF/*" -d "$2" || [ $? -eq 11 ]; }
  if [ "$2" = "$T/classes" ]; then
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
for a in "$T"/libs/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/libs-test/*.aar; do
  [ -e "$T/libs/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
for a in "$T"/libs/*.apklib; do
  dir="$T/libs/viewpagerindicator"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$a" -d "$dir"
    # its private helper clashes with a public method of the newer framework's LinearLayout
    sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' \
      "$dir"/src/com/viewpagerindicator/IcsLinearLayout.java
  fi
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
config="$T/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=cm.theme.wallpaper.hola.launcher
PROPS
# the local stand-in server's HTTPS key; the JVM trusts it through -Djavax.net.ssl.trustStore
if [ ! -f "$T/stub-server.jks" ]; then
  hosts=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf ",dns:%s", $i}' stubs/hosts)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=dns:localhost$hosts" -keystore "$T/stub-server.jks" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
