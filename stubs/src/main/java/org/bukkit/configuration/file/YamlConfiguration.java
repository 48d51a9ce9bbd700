package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's YamlConfiguration: top-level keys of a YAML file, with defaults,
 * read and written through snakeyaml.
 */
public class YamlConfiguration
{
  /**
   * Keys are taken whole: a dotted path is not split into nested sections as Bukkit does, so only
   * top-level keys can be read or set.
   */
  private final Map<String, Object> values = new LinkedHashMap<String, Object>();
  private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
  private final YamlConfigurationOptions options = new YamlConfigurationOptions();

  public static YamlConfiguration loadConfiguration( final File file )
  {
    final YamlConfiguration config = new YamlConfiguration();
    if( file.isFile() )
    {
      try( Reader reader = Files.newBufferedReader( file.toPath(), StandardCharsets.UTF_8 ) )
      {
        final Map<String, Object> loaded = new Yaml().load( reader );
        if( loaded != null )
          config.values.putAll( loaded );
      }
      catch( IOException e )
      {
        Logger.getLogger( YamlConfiguration.class.getName() ).log( Level.SEVERE, "Cannot load " + file, e );
      }
    }
    return config;
  }

  public boolean isSet( final String path )
  {
    return values.containsKey( path );
  }

  public void addDefault( final String path, final Object value )
  {
    defaults.put( path, value );
  }

  public YamlConfigurationOptions options()
  {
    return options;
  }

  public void save( final File file ) throws IOException
  {
    final Map<String, Object> saved = new LinkedHashMap<String, Object>();
    if( options.copyDefaults )
      saved.putAll( defaults );
    saved.putAll( values );
    final StringBuilder text = new StringBuilder();
    if( options.header != null )
    {
      for( final String line : options.header.split( "\n" ) )
        text.append( "# " ).append( line ).append( '\n' );
    }
    final DumperOptions dumperOptions = new DumperOptions();
    dumperOptions.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK );
    text.append( new Yaml( dumperOptions ).dump( saved ) );
    Files.createDirectories( file.getAbsoluteFile().getParentFile().toPath() );
    Files.write( file.toPath(), text.toString().getBytes( StandardCharsets.UTF_8 ) );
  }

  public boolean getBoolean( final String path, final boolean def )
  {
    final Object value = values.get( path );
    return value instanceof Boolean ? (Boolean) value : def;
  }

  public String getString( final String path )
  {
    final Object value = isSet( path ) ? values.get( path ) : defaults.get( path );
    return value == null ? null : value.toString();
  }
}
