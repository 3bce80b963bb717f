#!/bin/bash
# Starts the replacement servers as their own program (stubserver.ReplacementServers): ports and
# paths from src/main/resources/app-config.properties, plus 443 (OBS upload), 80 (notices) and
# 10006 (Nelo); ports below 1024 need root. Ctrl-C stops them.
cd "$(dirname "$0")/../.." || exit 1
B=${BUILD_DIR:-/tmp/build-stubserver}
mvn -B -q -o -Dbuild.dir="$B" test-compile dependency:build-classpath \
  -Dmdep.outputFile="$B/stubserver.cp" -Dmdep.includeScope=test || exit 1
exec java -Djava.awt.headless=true -cp "$B/test-classes:$B/classes:$(cat "$B/stubserver.cp")" stubserver.ReplacementServers
