#!/usr/bin/env bash
# Does for pom.xml what Maven cannot: puts the classes of the AARs and jars that maven-dependency-plugin
# copied to target/aar/$1 into target/$2, where the compilers and Surefire find them. For the main set it
# also links the app's and the libraries' resources with Debian's aapt into target/resources.ap_, and
# compiles the libraries' R classes; the app keeps its own R.java, whose ids res/values/public.xml pins.
set -euo pipefail
cd "$(dirname "$0")/target"
for lib in aar/$1/*.jar aar/$1/*.aar; do
    [ -e "$lib" ] || continue
    if [[ $lib == *.jar ]]; then unzip -qo "$lib" -d "$2"; continue; fi
    dir=${lib%.aar}
    rm -rf "$dir" && unzip -qo "$lib" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$2"; done
done
if [ "$1" = test ]; then
    mkdir -p test-classes/com/android/tools
    printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=art.dinkel.wortdetektiv\n' \
        "$PWD/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
    exit 0
fi
res=() packages=()
for dir in aar/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
# aapt1 knows the framework of API 29: it rejects <id name=".."/>, android:lStar and dataExtractionRules.
find aar/main/*/res -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' \
    -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"/d' {} +
sed '/android:dataExtractionRules/d' ../src/main/AndroidManifest.xml > AndroidManifest.xml
rm -rf r && mkdir r
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_ -J r
rm -r r/art
javac -nowarn -d classes $(find r -name R.java)
