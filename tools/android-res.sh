#!/usr/bin/env bash
# Android resources for the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that target/aar.list names, patches their res/ for Debian's aapt (v1), merges their classes into
# target/aar-ext/aar-classes.jar, runs aapt to generate R.java (the app's and every library's) and resources.ap_,
# and writes Robolectric's test_config.properties.
# Usage: android-res.sh <project dir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; framework=$3

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

aars=$(tr ':' '\n' < "$out/aar.list" | grep -v '^$' || true)
stamp="$out/aar/.stamp"
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$aars" ] || [ ! -f "$out/aar-ext/aar-classes.jar" ]; then
    rm -rf "$out/aar" "$out/aar-ext"
    mkdir -p "$out/aar" "$out/aar-ext"
    n=0
    for aar in $aars; do
        n=$((n + 1))
        dir="$out/aar/$(printf %02d $n)-$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    done
    python3 - "$out/aar" "$out/aar-ext/aar-classes.jar" <<'EOF'
import os, re, sys, zipfile, glob, shutil
root, jar_out = sys.argv[1], sys.argv[2]
ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ANDROID_ATTR_FMT = re.compile(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")|(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"')
def fix_attr(m):
    return (m.group(1) + m.group(2)) if m.group(1) is not None else m.group(3)
for d in sorted(os.listdir(root)):
    res = os.path.join(root, d, 'res')
    if not os.path.isdir(res):
        continue
    for sub in os.listdir(res):
        v = re.search(r'-v(\d+)', sub)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, sub))
            continue
        for f in glob.glob(os.path.join(res, sub, '*.xml')):
            s = open(f, encoding='utf-8').read()
            t = s
            if sub.startswith('values'):
                t = ID.sub(r'<item type="id" name="\1"/>', t)
                t = ANDROID_ATTR_FMT.sub(fix_attr, t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if t != s:
                open(f, 'w', encoding='utf-8').write(t)
seen = set()
with zipfile.ZipFile(jar_out, 'w', zipfile.ZIP_DEFLATED) as z:
    for d in sorted(os.listdir(root)):
        for j in [os.path.join(root, d, 'classes.jar')] + sorted(glob.glob(os.path.join(root, d, 'libs', '*.jar'))):
            if not os.path.isfile(j):
                continue
            with zipfile.ZipFile(j) as src:
                for e in src.infolist():
                    if e.is_dir() or e.filename in seen or e.filename.startswith('META-INF/'):
                        continue
                    seen.add(e.filename)
                    z.writestr(e, src.read(e.filename))
EOF
    echo "$aars" > "$stamp"
fi

res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aar/*/; do
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    if [ -f "$d/AndroidManifest.xml" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
    fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/android"
extra=$(IFS=:; echo "${pkgs[*]:-}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/android/resources.ap_" \
    ${extra:+--extra-packages "$extra"}

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
cfg="$out/generated-test-resources/android/com/android/tools"
mkdir -p "$cfg"
{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$out/android/resources.ap_"
    echo "android_custom_package=$app_pkg"
    if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$cfg/test_config.properties"
