#!/usr/bin/env bash
# Usage: aapt-link.sh [BUILD_DIR]
# Links the app's res/ with the res/ of every unpacked AAR (target/aars/*) using Debian's aapt 10,
# writes R.java for the app package and for every library package, the resource APK, and the
# Robolectric "build system API" file com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
# Link against the API-34 framework inside Robolectric's android-all 14 jar (copied by the pom):
# aapt 10 reads its resources.arsc (not the one of android-all 15), and it has android:lStar etc.
# that Debian's API-29 framework-res.apk lacks.
FRAMEWORK=$T/framework/android-all-14.jar
MANIFEST=src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "need: apt-get install -y aapt" >&2; exit 1; }

# --- AARs: unzip each into target/aars/<name>/, its classes.jar (+ libs/*.jar) onto the class path
rm -rf "$T/aars" "$T/aars-test"; mkdir -p "$T/aars" "$T/classes" "$T/test-classes"
for aar in "$T"/aar-files/*.aar "$T"/aar-files-test/*.aar; do
  [ -f "$aar" ] || continue
  n=$(basename "$aar" .aar); d="$T/aars/$n"
  case "$aar" in */aar-files-test/*) [ -f "$T/aar-files/$n.aar" ] && continue; dest="$T/test-classes"; d="$T/aars-test/$n";; *) dest="$T/classes";; esac
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'assets/*' 'R.txt' 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    rc=0; unzip -q -o "$j" -d "$dest" || rc=$?
    [ $rc -le 1 ] || [ $rc -eq 11 ] || { echo "unzip $j failed ($rc)" >&2; exit 1; }  # 11: empty jar
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

python3 tools/fix-res.py "$T"/aars/*/res

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RES_ARGS=(-S src/main/res)
PKGS=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
# the app's own module and SDK packages that import or use R of their own (one res/ for the whole app)
PKGS+=(com.fenrotra.equiemandroid.module.presentation com.fenrotra.equiemandroid.module.login
       com.fenrotra.equiemandroid.module.calendar com.norvevik.mobileaccesscore)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# the AARs' assets (e.g. a phone-number library's data files) go into the APK, as the Android build merges them
rm -rf "$T/assets"; mkdir -p "$T/assets"
for a in "$T"/aars/*/assets; do if [ -d "$a" ]; then cp -r "$a"/. "$T/assets"/; fi; done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# --auto-add-overlay: later -S dirs may add resources the first lacks (each -S after the first is an overlay)
# --no-version-vectors: keep vector drawables as they are (no PNG fallback needed)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I "$FRAMEWORK" \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  -A "$T/assets" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + ${#PKGS[@]} library packages"
