[
{"katid":"1","katadi":"Ayakkabı","katresim":"http://www.shop.example/Uploads/resim.png"},
{"katid":"2","katadi":"Çanta","katresim":"http://www.shop.example/Uploads/resim.png"}
]
