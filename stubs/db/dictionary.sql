-- Stand-in dictionary of the stand-in database: views named as the dictionary views that the
-- checks read, computed from PostgreSQL's own catalog, and the empty tables that other products
-- fill. stubs/db/start loads it into template1, so that every database made later holds it.

create view dba_users as
  select upper(rolname) as username,
         case when not rolcanlogin then 'LOCKED'
              when rolvaliduntil < now() then 'EXPIRED'
              else 'OPEN' end as account_status
  from pg_roles;

create view dba_role_privs as
  select upper(member.rolname) as grantee, upper(role.rolname) as granted_role
  from pg_auth_members
  join pg_roles member on member.oid = pg_auth_members.member
  join pg_roles role on role.oid = pg_auth_members.roleid;

create view global_name as select upper(current_database()) as global_name;

create view v$instance as select current_database()::text as instance_name;

create view product_component_version as select 'TNS for ' || version() as product;

-- Reading data_directory takes pg_read_all_settings, which dba holds.
create view dba_data_files as
  select current_setting('data_directory') || '/' || pg_relation_filepath(oid) as file_name
  from pg_class
  where relkind = 'r' and not relisshared
  order by oid;

grant pg_read_all_settings to dba;
grant select on dba_users, dba_role_privs, v$instance, dba_data_files to dba;
grant select on global_name, product_component_version to public;

create schema ods;
create table ods.ds_attrstore (entryid integer, attrname text, attrval text);
create schema internet_appserver_registry;
create table internet_appserver_registry.components (component_name text, component_version text);
grant usage on schema ods, internet_appserver_registry to public;
grant select on ods.ds_attrstore, internet_appserver_registry.components to public;
