#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes) and runs aapt over
# the app's and the libraries' resources: R classes into target/generated-sources/r, the resource
# APK that Robolectric loads into target/fenvevan.ap_. Run by the build (maven-antrun-plugin).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"
res=() packages=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  # Debian's aapt reads no <id> tag (lifecycle 2.6 has one): write it in the older <item type="id"> form.
  [ -d "$d/res/values" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  case "$n" in
    com.android.support.*) packages+=("$pkg") ;;  # uCrop's support closure: R classes only, its res clashes with AndroidX
    *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); packages+=("$pkg"); fi ;;
  esac
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/fenvevan.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
