#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, packs their classes into one jar
# (target/aar-classes.jar, which the pom puts on every class path), and runs Debian's aapt over the app's
# res/ and the AARs' res/: it writes R (target/generated-sources/r), the resource package
# (target/app.ap_) and Robolectric's test_config.properties.
set -e
base="$1"; target="$2"
aar_dir="$target/aar"; classes="$target/aar-classes"; gen="$target/generated-sources/r"
mkdir -p "$aar_dir" "$classes" "$gen"
pkgs=()
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$aar_dir/$name"
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" || true; fi
    done
    if [ -d "$out/res" ]; then
      # aapt 10 reads neither these newer constructs nor the -v31 system colours.
      rm -rf "$out"/res/*-v31 "$out"/res/*-v33 "$out"/res/*-v34
      python3 - "$out/res" <<'PY'
import os, re, sys
root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()
def expand(v):
    while v.startswith('@macro/'):
        v = macros[v[len('@macro/'):]]
    return v
for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', s)
    t = re.sub(r'@macro/[A-Za-z0-9_]+', lambda m: expand(m.group(0)), t)
    t = re.sub(r'\s(?:android|app):lStar="[^"]*"', '', t)
    t = re.sub(r'<attr name="android:lStar"\s*/>', '', t)
    t = re.sub(r'<attr name="(android:[A-Za-z]+)" format="[^"]*"', r'<attr name="\1"', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[A-Za-z]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+)%</dimen>', lambda m: '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), float(m.group(2)) / 100), t)
    t = t.replace('<id name=', '<item type="id" name=')
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
PY
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
    pkgs+=("$pkg"); res_args+=(-S "$out/res")
  fi
done
if [ ! -f "$target/aar-classes.jar" ] || [ -n "$(find "$classes" -newer "$target/aar-classes.jar" -print -quit)" ]; then
  (cd "$classes" && rm -f "$target/aar-classes.jar" && zip -q -r "$target/aar-classes.jar" .)
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/app.ap_"
# The styleable index that androidx.core reads for android:lStar (which this framework lacks) reads lStar.
find "$gen" -name R.java -print0 | xargs -0 sed -i -E \
  's/(public static (final )?int ColorStateListItem_)lStar( ?= ?[0-9x]+;)/&\n\1android_lStar\3/'
cfg="$target/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.cyrito
PROPS
