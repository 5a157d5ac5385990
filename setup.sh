#!/bin/bash
# Run as root on Debian: installs PostgreSQL where it is absent, starts its clusters and creates
# the role and database that src/main/resources/META-INF/persistence.xml names. Safe to rerun.
set -e
if ! command -v pg_lsclusters >/dev/null; then
    apt-get update && apt-get install -y postgresql
fi
pg_lsclusters -h | while read -r version cluster port status rest; do
    [ "$status" = online ] || pg_ctlcluster "$version" "$cluster" start
done
runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -v user=hospital -v db=jpa_hospital_example <<'SQL'
SELECT format('CREATE ROLE %I LOGIN PASSWORD %L', :'user', :'user')
    WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = :'user') \gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'db', :'user')
    WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = :'db') \gexec
SQL
