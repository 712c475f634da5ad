#!/usr/bin/env bash
# Android side of a Maven + Robolectric build, run by maven-antrun-plugin in generate-sources:
#  - unpacks every AAR that Maven resolved (lists written by dependency:build-classpath) and puts
#    the classes of main AARs into target/classes, of test-only AARs into target/test-classes
#    (Maven puts no AAR on a class path),
#  - makes the AARs' res/ acceptable to Debian's aapt v1 (see sanitize below),
#  - runs aapt on the app's res/ plus every AAR's res/: the app's R.java, the resource APK
#    (target/resources.ap_), and a small R class for every AAR package that has resources,
#  - writes com/android/tools/test_config.properties into target/test-classes, which Robolectric
#    reads from the test class path to find the manifest, the resource APK and the R package.
# Needs: apt-get install -y aapt android-framework-res unzip (perl is in every Debian).
# usage: android-build.sh BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK
set -euo pipefail
basedir=$1 build=$2 pkg=$3 fwres=$4
manifest=$basedir/src/main/AndroidManifest.xml
gen=$build/generated-sources/r
apk=$build/resources.ap_
aars=$build/aar

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fwres" ] || { echo "$fwres not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$build/classes" "$build/test-classes"

res_args=(-S "$basedir/src/main/res")   # aapt v1: the first -S wins, so the app's res/ comes first
packages=()

unpack() { # $1: file holding a ':'-separated list of .aar paths (from dependency:build-classpath); $2: class output dir
  local f d p
  IFS=: read -ra files < "$1" || true
  for f in "${files[@]}"; do
    [ -n "$f" ] || continue
    d=$aars/$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    rm -f "$2/module-info.class"
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
      p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
      [ -n "$p" ] && [ "$p" != "$pkg" ] && packages+=("$p")
    fi
  done
  return 0
}
# AARs hold aapt2-era resources; make them acceptable to aapt v1 with the API-29 framework:
#  - resource folders for API 30 and up (values-v31, ...) are dropped: they never apply on API 29,
#  - <macro name="m">v</macro> (aapt2 only) is removed and every @macro/m replaced by v,
#  - <id name="x"/> becomes <item type="id" name="x"/> (aapt v1 knows no <id> tag), and
#    <dimen name="x">30%</dimen> becomes <item name="x" type="dimen">30%</item> (aapt v1: "Fraction types not allowed"),
#  - framework attrs (android:x) in declare-styleable lose their format= (aapt v1: "already defined"),
#  - framework attrs that API 29 lacks (android:lStar, API 31, ...) are dropped from style items
#    and XML attributes; in a declare-styleable, <attr name="android:lStar"/> becomes a local
#    <attr name="android_lStar" .../>, so that R.styleable.ColorStateListItem_android_lStar, which
#    androidx.core's code reads, still exists (it is never set: nothing left uses android:lStar),
#  - every id the XML files use is declared in values/aapt1-ids.xml (aapt v1 allows no forward
#    reference to an @+id defined later in a layout; aapt2 does).
fwattrs=$build/aar/framework-attrs.txt
aapt dump resources "$fwres" | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$fwattrs"
sanitize() { # $1: an AAR's res/ folder
  local q v
  for q in "$1"/*/; do
    v=$(sed -n 's#.*-v\([0-9][0-9]*\)/$#\1#p' <<< "$q")
    if [ -n "$v" ] && [ "$v" -ge 30 ]; then rm -rf "$q"; fi
  done
  mkdir -p "$1/values"
  find "$1" -name '*.xml' -print0 | FWATTRS=$fwattrs IDS="$1/values/aapt1-ids.xml" perl -0 -e '
    my %fw; { local $/ = "\n"; open my $fa, "<", $ENV{FWATTRS} or die; %fw = map { chomp; ($_ => 1) } <$fa> }
    die "framework attrs not read" unless $fw{layout_width} && $fw{id};
    my (%x, %macro, %seen, %want);
    my $anyfmt = "reference|string|integer|boolean|color|float|dimension|fraction";
    while (my $f = <STDIN>) { chomp $f; open my $h, "<", $f or die "$f: $!"; local $/; $x{$f} = <$h> }
    for my $f (keys %x) {
      $macro{$1} = $2 while $x{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs;
      $x{$f} =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>\s*\n?}{}gs;
    }
    for my $f (keys %x) {
      local $_ = $x{$f};
      for my $pass (1 .. 5) { last unless s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : die "$f: no macro $1"}ge }
      s{<dimen(\s+name="[^"]+")\s*>([^<]*%p?)</dimen>}{<item$1 type="dimen">$2</item>}g;
      s{<id(\s+name="[^"]+")\s*/>}{<item type="id"$1/>}g;
      s{<id(\s+name="[^"]+")\s*>\s*</id>}{<item type="id"$1/>}g;
      s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;
      s{(<attr\b[^>]*\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"}{$1}g;
      s{<attr\b[^>]*\bname="android:(\w+)"[^>]*/>}{$fw{$1} ? $& : qq{<attr name="android_$1" format="$anyfmt"/>}}ge;
      s{<item\b[^>]*\bname="android:(\w+)"[^>]*(?<!/)>.*?</item>}{$fw{$1} ? $& : ""}gse;
      s{\s+android:(\w+)="[^"]*"}{$fw{$1} ? $& : ""}ge;
      $seen{$1} = 1 while m{<item\b[^>]*\btype="id"[^>]*\bname="([^"]+)"}g;
      $seen{$1} = 1 while m{<item\b[^>]*\bname="([^"]+)"[^>]*\btype="id"}g;
      $want{$1} = 1 while m{[">]\@\+?id/([\w.]+)["<]}g;
      if ($_ ne $x{$f}) { open my $h, ">", $f or die "$f: $!"; print $h $_ }
    }
    open my $ids, ">", $ENV{IDS} or die;
    print $ids qq{<?xml version="1.0" encoding="utf-8"?>\n<resources>\n};
    print $ids qq{  <item type="id" name="$_"/>\n} for sort grep { !$seen{$_} } keys %want;
    print $ids qq{</resources>\n};
  '
}

unpack "$build/aar-main.txt" "$build/classes"
unpack "$build/aar-test.txt" "$build/test-classes"

for r in "${res_args[@]}"; do case $r in "$aars"/*) sanitize "$r";; esac; done

asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args=(-A "$basedir/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$fwres" -J "$gen" -F "$apk"

# Library R classes. AAR classes.jar files hold none, and aapt's --extra-packages would write a full
# copy of the app's R (~2 MB of source) for every library. Instead each library gets a tiny R whose
# nested classes extend the app's: the JVM resolves a static field through the superclass, so
# androidx.appcompat.R$id.toolbar finds com.draledor.myacuvue.consumer.R$id.toolbar (same ids, one copy).
app_r=$gen/${pkg//.//}/R.java
sed -i 's/public static final class \([A-Za-z_]*\) {/public static class \1 {/' "$app_r"
types=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$app_r")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  mkdir -p "$gen/${p//.//}"
  {
    echo "package $p;"
    echo "/** generated by android-build.sh: the ids live in $pkg.R */"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $pkg.R.$t { private $t() {} }"; done
    echo "}"
  } > "$gen/${p//.//}/R.java"
done

cfg=$build/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
cat > "$cfg" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$pkg
PROPS
echo "android-build.sh: $(printf '%s\n' "${packages[@]}" | sort -u | grep -c .) library R classes, resource APK $apk"
