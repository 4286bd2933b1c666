// Bukkit stand-in: a YAML file read by SnakeYAML, looked up by dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	Object root;

	/**
	 * A missing file leaves every path null, but malformed YAML throws here, unlike Bukkit's
	 * loadConfiguration, which logs the error and returns an empty configuration.
	 */
	public YamlConfiguration(File file){
		if(file.exists()){
			try(Reader in = Files.newBufferedReader(file.toPath())){
				root = new Yaml().load(in);
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

	public Object get(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public boolean isSet(String path){
		return get(path) != null;
	}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		Object values = get(path);
		if(values instanceof List){
			for(Object value : (List<?>) values){
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
