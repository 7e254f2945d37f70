[
{"urunid":"101","katid":"1","urunadi":"Spor Ayakkabı","urunresim":"http://www.shop.example/Uploads/resim.png","detay":"Beyaz, file yüzlü koşu ayakkabısı","fiyati":"149.90"},
{"urunid":"102","katid":"1","urunadi":"Deri Bot","urunresim":"http://www.shop.example/Uploads/resim.png","detay":"Kahverengi, bağcıklı kışlık bot","fiyati":"289.50"},
{"urunid":"201","katid":"2","urunadi":"Sırt Çantası","urunresim":"http://www.shop.example/Uploads/resim.png","detay":"Su geçirmez, 25 litre","fiyati":"99.00"},
{"urunid":"202","katid":"2","urunadi":"El Çantası","urunresim":"http://www.shop.example/Uploads/resim.png","detay":"Siyah deri, askılı","fiyati":"175.25"}
]
