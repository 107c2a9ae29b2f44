/*
 * Runs SQL against Hive over JDBC, keeping the connection, statement and result set of the latest
 * call in shared fields. Each conectar opens a new connection and overwrites those fields. So
 * cerrar must follow once the returned ResultSet has been read and before the next conectar, or
 * the earlier connection can no longer be closed through it.
 */
package Modelo;

import java.sql.CallableStatement;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

public class Conexion {
      
    String connectionUrl ="jdbc:hive2://hive-gateway.example:25002/;databaseName=sandbox;user=<USER>;password=<PASSWORD>;ssl=true;sslTrustStore=D://balanceador.jks;trustStorePassword=<TRUSTSTORE_PASSWORD>;transportMode=http;httpPath=gateway/ClusterBigBox/hive";
    java.sql.Connection con = null;                                           
    java.sql.Statement stmt = null;  
    java.sql.ResultSet rs = null;
    int[] res;
    
    
    
    /**
     * Sets map and reduce memory for the session with four set statements, then runs the query;
     * the returned rows are readable only until cerrar closes the connection.
     */
    public java.sql.ResultSet conectar(String query) throws Exception{   
      
        
        connectionUrl ="jdbc:hive2://hive-gateway.example:25002/;databaseName=sandbox;user=<USER>;password=<PASSWORD>;ssl=true;sslTrustStore=D://balanceador.jks;trustStorePassword=<TRUSTSTORE_PASSWORD>;transportMode=http;httpPath=gateway/ClusterBigBox/hive";
        java.lang.Class.forName("org.apache.hive.jdbc.HiveDriver"); 
        con = DriverManager.getConnection(connectionUrl);
        stmt = con.createStatement();  
        stmt.execute("set mapreduce.map.memory.mb=9000");
        stmt.execute("set mapreduce.map.java.opts=-Xmx7200m");
        stmt.execute("set mapreduce.reduce.memory.mb=9000");
        stmt.execute("set mapreduce.reduce.java.opts=-Xmx7200m");
         stmt = con.createStatement();
        rs = stmt.executeQuery(query);        
        
   
   
        return rs;  
    }
    
 /**
  * result picks the mode: 1 returns query rows, 2 runs a statement, 3 batches every string in
  * querys and keeps update counts in res, and any other value calls a procedure, e.g. db.proc(1)
  * becomes {call db.proc(1)}. Only mode 1 sets rs, so the other modes return whatever rs held
  * before, which is null on a fresh object.
  */
 public java.sql.ResultSet conectar(String query, int result, ArrayList<String> querys) throws ClassNotFoundException, SQLException{
        java.lang.Class.forName("org.apache.hive.jdbc.HiveDriver"); 
        con = DriverManager.getConnection(connectionUrl);
        
        stmt = con.createStatement();
        if(result == 1){
            rs = stmt.executeQuery(query);
        }else if(result == 2){
            stmt.execute(query);
        }else if(result == 3){            
            for(String q : querys){
                stmt.addBatch(q);            
            }
            
            res = stmt.executeBatch(); 
        }else{
            CallableStatement cst = con.prepareCall("{call " + query + "}");
            cst.execute();
        }
         return rs; 
    }
 
    /**
     * Closes in reverse order of opening, each in its own try so one failure still lets the others
     * close.
     */
    public void cerrar(){
       //cerramos la conexion (es MUY importante no olvidarse de cerrarla)
       if (rs != null) {  
            try {  
                rs.close();  
            } catch (Exception e) {  
           }  
        }  
            if (stmt != null) {  
                try {  
                    stmt.close();  
                } catch (Exception e) {  
                }  
            }  
            if (con != null) {  
                try {  
                    con.close();  
                } catch (Exception e) {  
                }  
            }  
    }
}
